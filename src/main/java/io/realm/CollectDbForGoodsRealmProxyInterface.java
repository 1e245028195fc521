/*
 * Get and set pairs for a goods collection entry's id and userId.
 */
package io.realm;

public interface CollectDbForGoodsRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public Long realmGet$userId();
    public void realmSet$userId(Long value);
}
