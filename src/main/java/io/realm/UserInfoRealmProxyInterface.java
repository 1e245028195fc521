/*
 * Declares realmGet$ and realmSet$ pairs for each stored user field. These run from the name, real
 * name, weixin, birth date and email text to the image, money, shopId, sessionId and pass values.
 */
package io.realm;

public interface UserInfoRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$realName();
    public void realmSet$realName(String value);
    public String realmGet$weixin();
    public void realmSet$weixin(String value);
    public String realmGet$birthDate();
    public void realmSet$birthDate(String value);
    /**
     * sex, cityId and integral are boxed Integer values that may be null, so reading them as int
     * needs a null check.
     */
    public Integer realmGet$sex();
    public void realmSet$sex(Integer value);
    public Integer realmGet$cityId();
    public void realmSet$cityId(Integer value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public Integer realmGet$integral();
    public void realmSet$integral(Integer value);
    public String realmGet$email();
    public void realmSet$email(String value);
    /**
     * money is a primitive double, the only unboxed number among these fields, so it always reads
     * as a number and never as null.
     */
    public double realmGet$money();
    public void realmSet$money(double value);
    public Long realmGet$shopId();
    public void realmSet$shopId(Long value);
    public String realmGet$sessionId();
    public void realmSet$sessionId(String value);
    public String realmGet$pass();
    public void realmSet$pass(String value);
}
