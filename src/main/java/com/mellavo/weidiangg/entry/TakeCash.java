/*
 * Realm row recording a claimed coupon. The one-argument constructor reads the static
 * BaseActivity.userId at construction time, so the current user must already be set when the row
 * is built.
 */
package com.mellavo.weidiangg.entry;

import com.mellavo.weidiangg.activity.BaseActivity;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 本地记录的已领取优惠券：优惠券 id 与领取它的当前用户 id。
 */
public class TakeCash extends RealmObject {

    /**
     * Keyed by coupon id alone, so each coupon id can have only one row, whichever user it
     * records.
     */
    @PrimaryKey
    private long id;
    private long userId;

    public TakeCash() {
    }

    /**
     * 当前登录用户（BaseActivity.userId）领取了优惠券 id。
     */
    public TakeCash(long id) {
        this.id = id;
        this.userId = BaseActivity.userId;
    }
}
