/*
 * Converts a float value into an int through a single method.
 */
package app.ui;

public interface FloatMapper {
    int map(float value);
}
