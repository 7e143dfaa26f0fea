// Stand-in for the engine's Files type (file kinds only).
package app.files;

public interface Files {
    enum FileType { Classpath, Internal, External, Absolute, Local }
}
