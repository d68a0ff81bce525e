package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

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

public final class DateTypeAdapter extends TypeAdapter<Date> {


   /**
    * Matches only when typeToken.getRawType() is exactly Date.class; subclasses and every other type get
    * null, so this adapter is not used for them.
    */
   public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            return typeToken.getRawType() == java.util.Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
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
        if (JavaVersion.isJava9OrLater()) {
            formats.add(PreJava9DateFormatProvider.getUSDateTimeFormat(DateFormat.DEFAULT, DateFormat.DEFAULT));
        }
    }

    @Override
    public Date read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        return parse(reader.nextString());
    }

    @Override
    public synchronized void write(JsonWriter writer, Date value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        DateFormat dateFormat = formats.get(0);
        writer.value(dateFormat.format(value));
    }

    /**
     * Formats are tried in list order and the first success wins; ISO8601Utils.parse is the last resort, and its
     * failure is rethrown as JsonSyntaxException carrying the input.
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
            return ISO8601Utils.parse(s, new ParsePosition(0));
        } catch (ParseException e) {
            throw new JsonSyntaxException(s, e);
        }
    }

}
