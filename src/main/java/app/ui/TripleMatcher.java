package app.ui;

/**
 * Matches only a sequence of exactly three values equal to the stored ones, in order.
 */
public final class TripleMatcher extends SequenceMatcher {
    final int firstValue;
    final int secondValue;
    final int thirdValue;

    TripleMatcher(String str, int i, int i2, int i3, int i4) {
        super(str, i);
        this.firstValue = i2;
        this.secondValue = i3;
        this.thirdValue = i4;
    }

    /**
     * Single values and pairs never match.
     */
    @Override
    public final boolean matchesSingle(int i) {
        return false;
    }

    @Override
    public final boolean matchesPair(int i, int i2) {
        return false;
    }

    @Override
    public final boolean matchesArray(int[] iArr, int i) {
        // A count other than 3 fails before the array is read, so a shorter array is never
        // indexed.
        return i == 3 && iArr[0] == this.firstValue && iArr[1] == this.secondValue && iArr[2] == this.thirdValue;
    }
}
