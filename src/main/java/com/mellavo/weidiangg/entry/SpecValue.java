/*
 * Realm row for one spec value that also carries selection-screen state. Only isSelect and
 * canClick have setters, so they are the only fields that change after construction, and on a
 * managed row those setters must run in a write transaction. The no-argument constructor is the
 * form Realm requires.
 */
package com.mellavo.weidiangg.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 规格值（本地 Realm），带所属规格的 id 和名字，以及选择界面的选中/可点状态。
 */
public class SpecValue extends RealmObject {

    @PrimaryKey
    private Long id;
    private Long specId;
    private String value;
    private boolean isSelect;
    private boolean canClick;
    private String specName;

    public SpecValue() {
    }

    /**
     * Parameter order (id, value, isSelect, canClick, specId, specName) differs from field order;
     * swapping the two booleans or the two Longs still compiles.
     */
    public SpecValue(Long id, String value, boolean isSelect, boolean canClick, Long specId, String specName) {
        this.id = id;
        this.value = value;
        this.isSelect = isSelect;
        this.canClick = canClick;
        this.specId = specId;
        this.specName = specName;
    }

    public Long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
