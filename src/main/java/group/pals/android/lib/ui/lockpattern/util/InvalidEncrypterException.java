/*
 * Unchecked, so methods throwing it need not declare it.
 */
package group.pals.android.lib.ui.lockpattern.util;

public class InvalidEncrypterException extends RuntimeException {

}
