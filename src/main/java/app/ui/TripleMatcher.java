/*
 * Matches only a sequence of exactly three ints that equal, in order, the values given at
 * construction; single values and pairs never match.
 */
package app.ui;

public final class TripleMatcher extends SequenceMatcher {
    final int firstValue;
    final int secondValue;
    final int thirdValue;

    TripleMatcher(String str, int i, int first, int second, int third) {
        super(str, i);
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
    }

    @Override
    public final boolean matchesSingle(int value) {
        return false;
    }

    @Override
    public final boolean matchesPair(int first, int second) {
        return false;
    }

    @Override
    public final boolean matchesArray(int[] values, int count) {
        // Count is checked first, so the array is indexed only when count is 3. For example,
        // values {1,2,3} with count 3 match when first=1, second=2 and third=3.
        return count == 3 && values[0] == this.firstValue && values[1] == this.secondValue && values[2] == this.thirdValue;
    }
}
