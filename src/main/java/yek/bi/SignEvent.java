/*
 * Lets an object feed its fields to a SignMaker for signing.
 */
package yek.bi;

import java.io.IOException;

public interface SignEvent {
    void makeSign(SignMaker signMaker) throws IOException;
}
