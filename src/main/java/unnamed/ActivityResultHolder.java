/*
 * Wraps an activity result code and an optional Intent so they can pass through a Parcel and be
 * printed for logs. writeToParcel writes the code, then a 1/0 marker for whether an Intent is
 * present, then the Intent only when it is present. The Parcel constructor reads the values back
 * in that same order, and CREATOR sends unparceling to that constructor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public final class ActivityResultHolder implements Parcelable {
    public static final Parcelable.Creator<ActivityResultHolder> CREATOR = new Parcelable.Creator<ActivityResultHolder>() {
        @Override
        public ActivityResultHolder createFromParcel(Parcel source) {
            return new ActivityResultHolder(source);
        }

        @Override
        public ActivityResultHolder[] newArray(int size) {
            return new ActivityResultHolder[size];
        }
    };
    public final int resultCode;
    public final Intent data;

    // Gives names to -1 and 0. Any other code is printed as its number, so 5 becomes "5".
    public static String resultCodeToString(int resultCode) {
        String text;
        switch(resultCode) {
            case -1:
                text = "RESULT_OK";
                break;
            case 0:
                text = "RESULT_CANCELED";
                break;
            default:
                text = String.valueOf(resultCode);
        }

        return text;
    }

    public Intent getData() {
        return this.data;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + resultCodeToString(this.resultCode) + ", data=" + this.data + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        // Without this marker the reader could not tell whether Intent bytes follow, so a null
        // data would break reading.
        dest.writeInt(this.data != null ? 1 : 0);
        Intent intent = this.data;
        if (intent != null) {
            intent.writeToParcel(dest, flags);
        }

    }

    public ActivityResultHolder(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResultHolder(Parcel parcel) {
        // Java evaluates arguments left to right, so the result code is read before the presence
        // marker, which matches the write order.
        this(parcel.readInt(), (Intent)(parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel)));
    }
}
