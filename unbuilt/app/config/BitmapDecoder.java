/*
 * Two static helpers that share no state. createChannel turns a capacity code, two override bits
 * in mask and an overflow policy into a rendezvous or buffered channel. decodeOriented decodes
 * image bytes, halving the resolution by powers of two until the longer side fits maxSize, and
 * then rotates the result to match its EXIF orientation tag.
 */
package app.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import channels.BufferOverflow;
import channels.BufferedChannel;
import channels.ChannelDefaults;
import channels.RendezvousChannel;
import errors.ErrorUtils;
import exif.ExifReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapDecoder {
    public static RendezvousChannel createChannel(int capacity, int mask, BufferOverflow onBufferOverflow) {
        // Bit 1 of mask forces capacity 0 and bit 2 forces SUSPEND, overriding the passed values.
        // For example, mask 3 always yields new RendezvousChannel(0).
        if ((mask & 1) != 0) {
            capacity = 0;
        }
        if ((mask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        // Capacity -2 means default capacity under SUSPEND, or a one-slot buffer under any other
        // policy. Capacity -1 becomes a one-slot DROP_OLDEST buffer and rejects any policy other
        // than SUSPEND.
        if (capacity == -2) {
            return onBufferOverflow == BufferOverflow.SUSPEND ? new RendezvousChannel(ChannelDefaults.defaultCapacity) : new BufferedChannel(1, onBufferOverflow);
        }
        if (capacity == -1) {
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                return new BufferedChannel(1, BufferOverflow.DROP_OLDEST);
            }
            throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
        } else if (capacity == 0) {
            return onBufferOverflow == BufferOverflow.SUSPEND ? new RendezvousChannel(0) : new BufferedChannel(1, onBufferOverflow);
        } else {
            // Integer.MAX_VALUE gives RendezvousChannel(Integer.MAX_VALUE) whatever the policy.
            // Other capacities follow the policy: createChannel(5, 0, DROP_OLDEST) gives
            // BufferedChannel(5, DROP_OLDEST).
            if (capacity == Integer.MAX_VALUE) {
                return new RendezvousChannel(Integer.MAX_VALUE);
            }
            return onBufferOverflow == BufferOverflow.SUSPEND ? new RendezvousChannel(capacity) : new BufferedChannel(capacity, onBufferOverflow);
        }
    }

    public static Bitmap decodeOriented(byte[] data, int length, int maxSize) throws IOException {
        int rotation = 0;
        BitmapFactory.Options options;
        // maxSize -1 skips scaling. Otherwise a bounds-only pass reads the size, and the sample
        // size doubles while the longer side exceeds maxSize. A 4000x3000 image with maxSize 1000
        // goes from 4000 to 2000 to 1000, giving inSampleSize 4.
        if (maxSize != -1) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, length, options);
            int max = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (max > maxSize) {
                options.inSampleSize *= 2;
                max /= 2;
            }
        } else {
            options = null;
        }
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(data, 0, length, options);
        if (options != null) {
            options.inSampleSize = 1;
        }
        if (decodeByteArray == null) {
            throw ErrorUtils.withMessage(new IllegalStateException(), "Could not decode image data");
        }

        ExifReader exifReader;
        try (InputStream stream = new ByteArrayInputStream(data)) {
            exifReader = new ExifReader(stream);
        }
        // Orientations 3 and 4 map to 180 degrees, 5 and 8 to 270, and 6 and 7 to 90. Any other
        // value, like a failed decode before it, leaves no rotation; a failed decode throws before
        // EXIF is read.
        switch (exifReader.getAttributeInt(1, "Orientation")) {
            case 3:
            case 4:
                rotation = 180;
                break;
            case 5:
            case 8:
                rotation = 270;
                break;
            case 6:
            case 7:
                rotation = 90;
                break;
            default:
                break;
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, false);
        }
        return decodeByteArray;
    }
}
