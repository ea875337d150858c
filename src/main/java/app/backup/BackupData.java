/*
 * Wraps a list of ObjectInfo states as one snapshot value; the constructor keeps the list
 * reference it receives, and the getter returns that same list.
 */
package app.backup;

import com.nordebex.client.game.physics.ObjectInfo;

import java.util.List;

class BackupData {
  private final List<ObjectInfo> objectsInfo;

  public BackupData(List<ObjectInfo> objectsInfo) {
    this.objectsInfo = objectsInfo;
  }

  public List<ObjectInfo> getObjectsInfo() {
    return objectsInfo;
  }

  @Override
  public String toString() {
    return "BackupData{" + "objectsInfo=" + objectsInfo + '}';
  }
}
