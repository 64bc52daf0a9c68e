/* Stand-in for the coolerfall download manager's Priority: higher runs first. */
package com.coolerfall.download;

public enum Priority {
    LOW, NORMAL, HIGH
}
