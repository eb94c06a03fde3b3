package app.application;

/**
 * Has no members. ModuleProvider only requires a non-null instance.
 */
public class AppModule {}
