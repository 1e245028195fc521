/*
 * Keeps UserInfo rows in Realm, looked up by their id field. Unlike the collection and cash
 * classes, it takes the user id as a parameter instead of reading BaseActivity.userId. Each update
 * finds the row, sets one field, and does nothing when the id is unknown.
 */
package com.mellavo.weidiangg.db;

import com.mellavo.weidiangg.entry.UserInfo;

import io.realm.Realm;

public class UserDb extends BaseDao {

    public UserDb(Realm realm) {
        super(realm);
    }

    public void saveUserInfo(UserInfo userInfo) {
        beginTransaction();
        // insertOrUpdate overwrites the stored user with the same primary key, so saving after
        // login replaces the old profile.
        realm.insertOrUpdate(userInfo);
        commitTransaction();
    }

    /**
     * 获取用户信息
     *
     * @param userId 用户ID
     */
    public UserInfo getUserInfo(Long userId) {
        beginTransaction();
        // Returns the managed object, or null when no row has this id.
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("id", userId)
                .findFirst();
        commitTransaction();
        return userInfo;
    }


    /**
     * 修改头像
     *
     * @param userId 用户ID
     * @param image  头像
     */
    public void updateImage(Long userId, String image) {
        beginTransaction();
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("id", userId)
                .findFirst();
        if (userInfo != null) {
            // The image value is stored as given, with no check of its form.
            userInfo.setImage(image);
        }
        commitTransaction();
    }


    /**
     * 修改用户名
     *
     * @param userId   用户id
     * @param name     用户名
     */
    public void updateName(Long userId, String name) {
        beginTransaction();
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("id", userId)
                .findFirst();
        if (userInfo != null) {
            // The name parameter is written to the realName field.
            userInfo.setRealName(name);
        }
        commitTransaction();
    }

    /**
     * 修改钱包中的数据
     *
     * @param userId    用户ID
     * @param money     金额
     */
    public void updateMoney(Long userId, double money) {
        beginTransaction();
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("id", userId)
                .findFirst();
        if (userInfo != null) {
            // money replaces the stored balance rather than being added to it.
            userInfo.setMoney(money);
        }
        commitTransaction();

    }

    /**
     * 删除用户信息
     *
     * @param userId 用户ID
     */
    public void deleteUserInfo(Long userId) {
        beginTransaction();
        // Removes only this user's row. An unknown id does nothing.
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("id", userId)
                .findFirst();
        if (userInfo != null) {
            userInfo.deleteFromRealm();
        }
        commitTransaction();
    }

}
