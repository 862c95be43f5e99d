package app.error;

/**
 * resolve returns Object, so each caller casts the result itself.
 */
public interface Resolver {

    Object resolve(e8.b_2 input);

    d8.e_2 getSource();
}
