/*
 * Persists each application session as a Java-serialized object in its own file, in a per-context
 * folder under the JVM temp directory; the file name is the session id plus ".fws". initialize
 * must run first, because it sets the temp path and context that every path helper joins, and it
 * creates the folder; before that, built paths begin with "null". storeSession writes files,
 * loadSession and getSessions read them back through loadApp, and removeSession and destroy delete
 * them. Opening, reading and writing happen while holding this instance's lock, and failures are
 * rethrown wrapped in CydeRelException.
 */
package org.cyderel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class TempFileSessionSerializer implements SessionSerializer {

    /**
     * Suffix appended to every session file name built by sessionId2FilePath.
     */
    public static final String FILE_NAME_EXTENTION = ".fws";
    private String tmpPath = null;
    private String internalId = null;

    /**
     * Joins temp path and context, e.g. "/tmp" and "app" give "/tmp/app".
     */
    private String sessionsDir() {
        return tmpPath + File.separator + internalId;
    }

    /**
     * The id is used verbatim, e.g. "abc" becomes "/tmp/app/abc.fws".
     */
    private File sessionId2FilePath(String sessionId) {
        return new File(sessionsDir() + File.separator + sessionId + FILE_NAME_EXTENTION);
    }

    /**
     * Shared reader for loadSession and getSessions; returns the deserialized object, or throws,
     * never null on success unless null was stored.
     */
    private CydeRelApplication loadApp(File fileApp) {
        ObjectInputStream ins = null;
        FileInputStream file = null;
        CydeRelApplication res = null;
        try {
            synchronized (this) {
                file = new FileInputStream(fileApp);
                ins = new ObjectInputStream(file);
                res = (CydeRelApplication) ins.readObject();
            }
        } catch (Exception e) {
            // Any read or cast failure, including a missing file, surfaces as a CydeRelException.
            throw new CydeRelException(e);
        } finally {
            // The file is closed even when the object stream could not read its header.
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    @Override
    public void initialize(String context) {
        tmpPath = System.getProperty("java.io.tmpdir");
        internalId = context;
        File dir = new File(sessionsDir());
        // Creates missing parent folders too; an existing folder is left as is, and the boolean
        // result is ignored.
        dir.mkdirs();
    }

    @Override
    public void destroy() {
        // Files are removed first because File.delete only removes an empty directory.
        File[] temps = new File(sessionsDir()).listFiles(filenameFilter);
        for (File file : temps) {
            file.delete();
        }
        File dir = new File(sessionsDir());
        dir.delete();
    }

    @Override
    public void storeSession(CydeRelApplication app) {
        ObjectOutputStream out = null;
        try {
            File temp = sessionId2FilePath(app.getSessionId());
            synchronized (this) {
                // FileOutputStream truncates, so storing the same session id again replaces the
                // earlier content.
                out = new ObjectOutputStream(new FileOutputStream(temp));
                // Serializes everything reachable from app; a non-serializable member raises
                // NotSerializableException, an IOException, which is wrapped below.
                out.writeObject(app);
            }
        } catch (IOException e) {
            throw new CydeRelException(e);
        } finally {
            if (out != null) {
                try {
                    // Closing the object stream also flushes it and closes the file stream beneath
                    // it.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void removeSession(String sessionId) {
        try {
            synchronized (this) {
                // File.delete returns false rather than throwing when the file is absent, so
                // removing an unknown id does nothing.
                sessionId2FilePath(sessionId).delete();
            }
        } catch (Exception e) {
            throw new CydeRelException(e);
        }
    }


    @Override
    public CydeRelApplication loadSession(String sessionId) {
        return loadApp(sessionId2FilePath(sessionId));
    }

    @Override
    public boolean existsSession(String sessionId) {
        File file = sessionId2FilePath(sessionId);
        synchronized (this) {
            return file.exists();
        }
    }

    private FilenameFilter filenameFilter;

    @Override
    public Collection<CydeRelApplication> getSessions() {
        // A HashSet collapses applications that are equal by equals and hashCode.
        Set<CydeRelApplication> result = new HashSet<CydeRelApplication>();
        File[] temps = new File(sessionsDir()).listFiles(filenameFilter);
        // One unreadable file makes the whole call throw through loadApp.
        for (File file : temps) {
            result.add(loadApp(file));
        }
        return result;
    }

}
