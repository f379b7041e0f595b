/*
 * A feedback category whose type, name and quick descriptions are fixed at construction; only the
 * select flag changes afterwards.
 */
package com.jallenia.base.data.bean;

import java.util.List;

/** A feedback category with its quick descriptions. */
public class SuggestionBean {
    private final String type;
    private final String name;
    private final List<String> quickDesc;
    private boolean select;

    public SuggestionBean(String type, String name, List<String> quickDesc) {
        this.type = type;
        this.name = name;
        // Keeps the caller's list itself, not a copy, so later changes to that list show here.
        this.quickDesc = quickDesc;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<String> getQuickDesc() {
        return quickDesc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
