/*
 * Carries the chosen identifier and whether it was newly created and so must be saved; toString
 * gives a one-line form for logs.
 */
package com.daltedex.tark.identifier;

class IdentifierResult {
    private boolean needWriteIntoFile;
    private String identifier;

    public IdentifierResult(boolean needWriteIntoFile, String identifier) {
        this.needWriteIntoFile = needWriteIntoFile;
        this.identifier = identifier;
    }

    public boolean getNeedWriteIntoFile() {
        return needWriteIntoFile;
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String toString() {
        StringBuffer info = new StringBuffer();
        info.append("result: ").append(identifier);
        info.append(", needWriteIntoFile: ").append(needWriteIntoFile);
        return info.toString();
    }
}
