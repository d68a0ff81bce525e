package unnamed;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * JSON type adapter for {@link Date} values.
 */

public final class DateTypeAdapter extends vr<Date> {


   /**
    * Matches only when typeToken.a() is exactly Date.class; subclasses and every other type get
    * null, so this adapter is not used for them.
    */
   public static final wr FACTORY = new wr() {
        @Override
        public <T> vr<T> a(gr gson, ht<T> typeToken) {
            return typeToken.a() == java.util.Date.class ? (vr<T>) new DateTypeAdapter() : null;
        }
    };

    public final List<DateFormat> formats = new ArrayList<>();

    /**
     * default constructor
     */
    public DateTypeAdapter() {
        // The US-locale format goes first because writing always uses index 0, so output does not
        // depend on the device locale.
        formats.add(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT));
        }
        if (gs.c()) {
            formats.add(ls.a(2, 2));
        }
    }

    @Override
    public Date a(it reader) throws IOException {
        if (reader.t() == jt.NULL) {
            reader.q();
            return null;
        }
        return parse(reader.r());
    }

    @Override
    public synchronized void a(kt writer, Date value) throws IOException {
        if (value == null) {
            writer.j();
            return;
        }
        DateFormat dateFormat = formats.get(0);
        writer.c(dateFormat.format(value));
    }

    /**
     * Formats are tried in list order and the first success wins; dt.a is the last resort, and its
     * failure is rethrown as tr carrying the input.
     */
    public final synchronized Date parse(String s) {
        for (DateFormat dateFormat : formats) {
            try {
                return dateFormat.parse(s);
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        try {
            return dt.a(s, new ParsePosition(0));
        } catch (ParseException e) {
            throw new tr(s, e);
        }
    }

}
