/*
 * An EventDataOutput that also yields a signature string through getSign.
 */
package yek.bi;

public interface SignMaker extends EventDataOutput {
    String getSign();
}
