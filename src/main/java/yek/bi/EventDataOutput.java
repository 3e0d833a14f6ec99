/*
 * Sink that an Event's store method writes its payload into, one typed value per call.
 */
package yek.bi;

import java.io.IOException;

public interface EventDataOutput {
    void writeByte(int value) throws IOException;

    void writeInt(int value) throws IOException;

    void writeLong(long value) throws IOException;

    void writeShort(int value) throws IOException;

    void writeString(String value) throws IOException;
}
