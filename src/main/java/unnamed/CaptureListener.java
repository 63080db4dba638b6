package unnamed;

public interface CaptureListener {
    // Returns true when the scanned text is handled here, so the scanner does not finish with it.
    boolean onScanResult(String text);
}
