/*
 * Converts objects to and from Java serialization bytes, writing into an in-memory buffer and
 * reading from any input stream.
 */
package com.lanleria.castlesiegebase.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class SerializeHelper {

    /**
     * Returns null instead of throwing when serialization fails; the exception is passed to
     * LogHelper.
     */
    public static byte[] serializeObject(Object obj) {
        byte[] buff = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutput out = new ObjectOutputStream(bos);
            out.writeObject(obj);
            out.close();
            buff = bos.toByteArray();
        } catch (Exception ex) {
            LogHelper.sendException(ex);
        }

        return buff;
    }

    public static Object deserializeObject(InputStream inputStream) throws IOException,
            ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(inputStream);
        Object result = in.readObject();
        // Closing the object stream also closes the caller's inputStream.
        in.close();

        return result;
    }
}
