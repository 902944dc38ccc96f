package ad.base;

public interface Lifecycle2 extends ServiceModule {

    void setConfig(String key, String value);

    void init();

}
