/*
 * Adds -y and -nostdin to every run, so ffmpeg overwrites outputs without asking; a failed start
 * gives -1.
 */
package ffmpeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the FFmpeg binding an Android build would ship (none is served for this build):
 * runs the same command line through the machine's own `ffmpeg` program (Debian's package) and
 * returns its exit code. The program is looked up as "ffmpeg" on the PATH unless the system
 * property "ffmpeg.path" names another.
 */
public final class FFmpegRunner {

    private FFmpegRunner() {
    }

    /** Runs ffmpeg with the given arguments (without the program name); 0 means success. */
    public static int run(List<String> args) {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("ffmpeg.path", "ffmpeg"));
        command.addAll(Arrays.asList("-y", "-hide_banner", "-loglevel", "error", "-nostdin"));
        command.addAll(args);
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return process.waitFor();
        } catch (Exception e) {
            return -1;
        }
    }
}
