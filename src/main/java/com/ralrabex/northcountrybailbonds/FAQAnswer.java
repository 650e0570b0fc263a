/*
 * Holds one answer string that can be written to a Parcel and rebuilt from one.
 */
package com.ralrabex.northcountrybailbonds;

import android.os.Parcel;
import android.os.Parcelable;

public class FAQAnswer implements Parcelable {
    private String answer;

    /**
     * Reads the single string that writeToParcel writes; if fields are added, both methods must
     * handle them in the same order.
     */
    public FAQAnswer(Parcel in) {
        answer = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAnswer() {
        return answer;
    }

    public FAQAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answer);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild objects from a Parcel.
     */
    public static final Creator<FAQAnswer> CREATOR = new Creator<FAQAnswer>() {
        @Override
        public FAQAnswer createFromParcel(Parcel in) {
            return new FAQAnswer(in);
        }

        @Override
        public FAQAnswer[] newArray(int size) {
            return new FAQAnswer[size];
        }
    };
}
