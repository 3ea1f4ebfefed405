/*
 * Event object that carries either a type code or a pair of indices; each constructor fills one
 * kind and leaves the other at its default.
 */
package com.callelin.app6.common;

public class MessageEvent {

    private int  index;
    private int indexAry;


    /**
     * Stays -1 when the event is built with the two-index constructor; the indices stay 0 when it
     * is built with the type constructor.
     */
    private int type=-1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MessageEvent(int type){
        this.type=type;
    }

    public MessageEvent(int indexAry, int index) {
        this.indexAry = indexAry;
        this.index = index;
    }

    public int getIndexAry() {
        return indexAry;
    }

    public void setIndexAry(int indexAry) {
        this.indexAry = indexAry;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index=index;
    }
}
