/*
 * Get and set pairs for a province record's boxed Long id and its provinceName.
 */
package io.realm;

public interface ProvinceRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$provinceName();
    public void realmSet$provinceName(String value);
}
