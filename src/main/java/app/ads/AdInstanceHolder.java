/*
 * Declares only a public static instance field of its own type, which is null until something
 * assigns it.
 */
package app.ads;

public class AdInstanceHolder {
    public static AdInstanceHolder instance;
}
