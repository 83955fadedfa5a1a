package com.lanvavel.util.storage;

/**
 * Kinds of app files; each has its own folder under the storage root of {@link StorageUtil}.
 */
public enum StorageType {
    TYPE_FILE("file"),
    TYPE_IMAGE("image"),
    TYPE_LOG("log"),
    TYPE_DEER_OFFLINE("deer_offline");

    private final String storageDirectoryPath;

    StorageType(String path) {
        this.storageDirectoryPath = path;
    }

    public String getStoragePath() {
        return storageDirectoryPath;
    }
}
