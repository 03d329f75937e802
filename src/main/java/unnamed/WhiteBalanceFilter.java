/*
 * An ImageFilter that stores a temperature and a tint, as passed to its constructor.
 */
package unnamed;

public class WhiteBalanceFilter extends ImageFilter {
    public float temperature;
    public float tint;

    public WhiteBalanceFilter(float temperature, float tint) {
        this.temperature = temperature;
        this.tint = tint;
    }
}
