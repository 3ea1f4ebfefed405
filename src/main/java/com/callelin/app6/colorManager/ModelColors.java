package com.callelin.app6.colorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of palettes: one tab of the colour picker.
 */
public class ModelColors {

    public String name;

    private List<ModelColor> colors = new ArrayList<>();

    public List<ModelColor> getColors() {
        return colors;
    }

}
