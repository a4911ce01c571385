#!/usr/bin/env python3
"""Writes a small solid-colour placeholder PNG: png.py PATH WIDTH HEIGHT RRGGBB"""
import struct, sys, zlib

def png(path, w, h, rgb):
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
                           + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

if __name__ == '__main__':
    c = sys.argv[4]
    png(sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), (int(c[0:2], 16), int(c[2:4], 16), int(c[4:6], 16)))
