// Stand-in for the engine's file kinds under a second name (see app.files.Files.FileType).
package app.input;

public interface FileHandles {
    enum Type { Classpath, Internal, External, Absolute, Local }
}
