package Raff.Io;

import java.io.File;

/**
 * A file to upload with raafLoader's multipart request, with its MIME type and the name it is
 * sent under.
 */
public class rFile {
    private File file;
    private String mimeType;
    private String fileName;

    public rFile(File file, String mimeType, String fileName){
        this.file = file;
        this.mimeType = mimeType;
        this.fileName = fileName;
    }

    public File getFile() {
        return file;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFileName() {
        return fileName;
    }
}
