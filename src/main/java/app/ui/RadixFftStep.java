/*
 * Butterfly steps that pair each index i in the first half of length with i + length/2, changing
 * the array in place.
 */
package app.ui;

public final class RadixFftStep extends FftStep {
    @Override
    public final void butterfly(float[] data, int length, boolean subtract) {
        // [1,2,3,4] with subtract becomes [1,2,2,2]. For an odd length the last element is left
        // alone.
        int step = length / 2;
        int i = 0;
        while (i < step) {
            float temp = data[i];
            int upper = i + step;
            if (subtract) {
                data[upper] = data[upper] - temp;
            } else {
                data[upper] = data[upper] + temp;
            }
            i++;
        }
    }

    @Override
    public final void inverseButterfly(float[] data, int length, boolean add) {
        int step = length / 2;
        int i = 0;
        while (i < step) {
            // The upper partner is halved before it is applied: [1,2,2,2] with add becomes
            // [2,3,2,2].
            float temp = data[i + step] / 2.0f;
            if (add) {
                data[i] = data[i] + temp;
            } else {
                data[i] = data[i] - temp;
            }
            i++;
        }
    }
}
