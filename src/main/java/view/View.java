/*
 * Declares View, an empty Java interface with no methods.
 */
package view;

public interface View {
}
