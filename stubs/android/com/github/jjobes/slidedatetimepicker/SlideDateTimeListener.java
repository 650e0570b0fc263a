// Stand-in for the SlideDateTimePicker library's listener, which is not served: told the picked
// date-time on OK, or that the picker was cancelled.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {
    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() {}
}
