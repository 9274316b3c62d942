/*
 * Holds one top-level instance of an anonymous subclass of z45.a with type argument Any.
 */
package unnamed

val typeToken: z45.a<Any> = object : z45.a<Any>() {}
