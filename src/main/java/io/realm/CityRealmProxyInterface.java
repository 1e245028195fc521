/*
 * Declares realmGet$ and realmSet$ pairs for a city record: a boxed Long id, province and city
 * names, forshort, shortCityName and isHot.
 */
package io.realm;

public interface CityRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$provinceName();
    public void realmSet$provinceName(String value);
    public String realmGet$cityName();
    public void realmSet$cityName(String value);
    public String realmGet$forshort();
    public void realmSet$forshort(String value);
    public String realmGet$shortCityName();
    public void realmSet$shortCityName(String value);
    /**
     * isHot is a primitive int, so unlike the boxed id it can never be null.
     */
    public int realmGet$isHot();
    public void realmSet$isHot(int value);
}
