/*
 * Base for in-place butterfly steps over a float array, with a static helper that reorders the
 * array.
 */
package app.ui;

public abstract class FftStep {
    public abstract void butterfly(float[] data, int length, boolean subtract);

    public abstract void inverseButterfly(float[] data, int length, boolean add);

    public static void swapAdjacentPairs(float[] data, int length) {
        // Each pass swaps neighbours in a window that shrinks by one at both ends, which moves
        // even indices ahead of odd ones: [a,b,c,d,e,f] becomes [a,c,e,b,d,f].
        int i = 1;
        int j = length - 1;
        while (i < j) {
            for (int k = i; k < j; k += 2) {
                float temp = data[k];
                data[k] = data[k + 1];
                data[k + 1] = temp;
            }
            i++;
            j--;
        }
    }
}
