/*
 * Stand-in for the native part of the outside sound-data device (libvoiceRecog.so), written for
 * this project. The app loads it (System.loadLibrary("voiceRecog")) before it uses the device; the
 * stand-in's players and recognizers (voice.*) are plain Java, so this library holds nothing. The
 * build compiles it into <build>/native, which java.library.path names for the tests and the start.
 */
