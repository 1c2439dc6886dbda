// Stand-in for the old Dropbox SDK's access type (obfuscated name j).
package com.dropbox.client2.b;

public enum j {
    APP_FOLDER
}
