package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for Firebase Storage (not served here): the bucket is the local folder named by the
 * system property firebase.storage.dir.
 */
public class FirebaseStorage {
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public void setMaxDownloadRetryTimeMillis(long millis) {
        // A local folder answers at once: there is nothing to retry.
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.storage.dir", "firebase-storage")));
    }
}
