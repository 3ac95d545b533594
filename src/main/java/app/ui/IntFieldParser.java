package app.ui;

public final class IntFieldParser {

    public static void syncFromText(IntField... fields) {

        for (IntField field : fields) {
            try {
                // Each field is parsed on its own, so one bad entry does not stop the others; an
                // empty text also counts as not a number.
                int value = Integer.parseInt(field.input.getText().toString());
                if (field.value != value) {
                    field.setValue(value);
                }
            } catch (NumberFormatException e) {
                // text that is not a number leaves the value unchanged
            }
        }
    }
}
