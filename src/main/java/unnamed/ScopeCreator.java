package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * Writes and reads a Scope in the header-then-fields parcel layout of ParcelWriter and
 * ParcelReader.
 */
public final class ScopeCreator implements Parcelable.Creator {
    public static void writeScope(Scope source, Parcel dest) {
        int headerStart = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeInt(dest, 1, source.a);
        ParcelWriter.writeString(dest, 2, source.b);
        ParcelWriter.endHeader(dest, headerStart);

    }

    public final Object[] newArray(int size) {
        return new Scope[size];

    }

    public final Object createFromParcel(Parcel source) {
        int end = ParcelReader.readHeader(source);
        // A field missing from the parcel keeps its default here: version 0 and a null URI.
        int versionCode = 0;
        String scopeUri = null;
        while (source.dataPosition() < end) {
            int fieldHeader = source.readInt();
            // The low 16 bits of a field header hold the field id. Unknown ids are skipped so that
            // extra fields don't break reading.
            switch (0xffff & fieldHeader) {
                case 1:
                    versionCode = ParcelReader.readInt(source, fieldHeader);
                    break;
                case 2:
                    scopeUri = ParcelReader.readString(source, fieldHeader);
                    break;
                default:
                    ParcelReader.skipField(source, fieldHeader);
                    break;
            }
        }

        // Ending past the header's end means a field length was wrong. In that case this fails
        // instead of returning a partial Scope.
        if (source.dataPosition() != end) {
            throw new ParcelReader.ParcelOverreadException(new StringBuilder(37).append("Overread allowed size end=").append(end)
                    .toString()
                    , source);
        }
        return new Scope(versionCode, scopeUri);
    }


}
