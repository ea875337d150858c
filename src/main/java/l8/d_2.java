package l8;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.json.JsonValueObjectEncoderContext;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Registers the object and value encoders used for each class.
 */
public final class d_2 implements EncoderConfig<d_2> {
    /**
     * Fallback object encoder: any class without a registered encoder fails here with its
     * canonical name in the message. The field c starts as this.
     */
    private static final ObjectEncoder<Object> e =
            (o, context) -> {
                throw new EncodingException(
                        "Couldn't find encoder for type " + o.getClass().getCanonicalName());
            };

    private static final ValueEncoder<String> f =
            (s, context) -> {
                context.add(s);
            };

    private static final ValueEncoder<Boolean> g = (value, context) -> context.add(value);


    private static final b_2 h = new b_2();


    private final Map<Class<?>, ObjectEncoder<?>> a;
    private final Map<Class<?>, ValueEncoder<?>> b;
    private ObjectEncoder<Object> c = e;
    private boolean d;

    public d_2() {
        a = new HashMap<>();
        b = new HashMap<>();
        d = false;

        // These defaults can be overridden. A later object-encoder registration for String, Boolean or Date moves that
        // class to an object encoder.
        registerEncoder(String.class, f);
        registerEncoder(Boolean.class, g);
        registerEncoder(Date.class, h);
    }

    /**
     * Builds a new encoder from the registered encoders.
     *
     * @return new encoder.
     */
    public DataEncoder build() {
        return new DataEncoder() {
            @Override
            public void encode(Object o, Writer writer) throws IOException {
                JsonValueObjectEncoderContext jsonEncoder =
                        new JsonValueObjectEncoderContext(
                                writer, d_2.this.a, d_2.this.b, d_2.this.c, d_2.this.d);
                jsonEncoder.add(o, false);
                jsonEncoder.close();
            }

            @Override
            public String encode(Object o) {
                StringWriter writer = new StringWriter();
                // If an IOException is thrown, the text written so far is still returned.
                try {
                    encode(o, writer);
                } catch (IOException ignored) {
                }
                return writer.toString();
            }
        };
    }

    /**
     * Applies a configurator to this instance.
     *
     * @param configurator configurator
     * @return The same instance.
     */
    public d_2 configureWith(Configurator configurator) {
        configurator.configure(this);
        return this;
    }

    /**
     * Sets the flag handed to every encoder context.
     *
     * @param value new flag value.
     * @return The same instance.
     */
    public d_2 ignoreNullValues(boolean value) {
        this.d = value;
        return this;
    }

    /**
     * Registers an object encoder for the given class.
     *
     * @param clazz   clazz
     * @param encoder encoder
     * @param <T>     object
     * @return The same instance.
     */
    @Override
    public <T> d_2 registerEncoder(
            Class<T> clazz, ObjectEncoder<? super T> encoder) {
        // A class is held in at most one of the two maps. Registering an object encoder drops any
        // value encoder for the same class, and the last registration wins.
        a.put(clazz, encoder);
        b.remove(clazz);
        return this;
    }

    /**
     * Registers a value encoder for the given class.
     *
     * @param clazz   clazz
     * @param encoder encoder
     * @param <T>     generic
     * @return The same instance.
     */
    public <T> d_2 registerEncoder(
            Class<T> clazz, ValueEncoder<? super T> encoder) {
        // Mirrors the object-encoder registration: a value encoder replaces any object encoder registered for the same
        // class.
        b.put(clazz, encoder);
        a.remove(clazz);
        return this;
    }

    private static final class b_2 implements ValueEncoder<Date> {
        /**
         * The 'Z' in the pattern is a literal, so the formatter must be in UTC for the suffix to
         * be true. The epoch formats as 1970-01-01T00:00:00.000Z.
         */
        private static final DateFormat a = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            // Runs once, before any use of the formatter.
            a.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(Date value, ValueEncoderContext context) throws IOException {
            context.add(a.format(value));
        }
    }
}
