package l8;

import com.google.firebase.encoders.EncodingException;

import model.descriptor.a_2;
import model.descriptor.c_2;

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
public final class d_2 implements k8.b_2<d_2> {
    /**
     * Fallback object encoder: any class without a registered encoder fails here with its
     * canonical name in the message. The field c starts as this.
     */
    private static final c_2<Object> e =
            (o, context) -> {
                throw new EncodingException(
                        "Couldn't find encoder for type " + o.getClass().getCanonicalName());
            };

    private static final j8.e_2<String> f =
            (s, context) -> {
                context.f(s);
            };

    private static final j8.e_2<Boolean> g = (value, context) -> context.g(value);


    private static final b_2 h = new b_2();


    private final Map<Class<?>, c_2<?>> a;
    private final Map<Class<?>, j8.e_2<?>> b;
    private c_2<Object> c = e;
    private boolean d;

    public d_2() {
        a = new HashMap<>();
        b = new HashMap<>();
        d = false;

        // These defaults can be overridden. A later a(...) for String, Boolean or Date moves that
        // class to an object encoder.
        p(String.class, f);
        p(Boolean.class, g);
        p(Date.class, h);
    }

    /**
     * Builds a new encoder from the registered encoders.
     *
     * @return new encoder.
     */
    public a_2 i() {
        return new a_2() {
            @Override
            public void a(Object o, Writer writer) throws IOException {
                e_2 jsonEncoder =
                        new e_2(
                                writer, d_2.this.a, d_2.this.b, d_2.this.c, d_2.this.d);
                jsonEncoder.k(o, false);
                jsonEncoder.u();
            }

            @Override
            public String b(Object o) {
                StringWriter writer = new StringWriter();
                // If an IOException is thrown, the text written so far is still returned.
                try {
                    a(o, writer);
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
    public d_2 j(k8.a_2 configurator) {
        configurator.a(this);
        return this;
    }

    /**
     * Sets the flag handed to every encoder context.
     *
     * @param value new flag value.
     * @return The same instance.
     */
    public d_2 k(boolean value) {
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
    public <T> d_2 a(
            Class<T> clazz, c_2<? super T> encoder) {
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
    public <T> d_2 p(
            Class<T> clazz, j8.e_2<? super T> encoder) {
        // Mirrors a(...): a value encoder replaces any object encoder registered for the same
        // class.
        b.put(clazz, encoder);
        a.remove(clazz);
        return this;
    }

    private static final class b_2 implements j8.e_2<Date> {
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
        public void a(Date value, j8.f_2 context) throws IOException {
            context.f(a.format(value));
        }
    }
}
