/*
 * Named group of color entries; it is Serializable so that lists of it can travel inside fragment
 * arguments, as ColorPickFragment does.
 */
package com.callelin.app6.colorManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelColor implements Serializable {

    public String name;

    private List<ModelSetColor> setColors=new ArrayList<>();

    public List<ModelSetColor> getSetColors() {
        return setColors;
    }

}
