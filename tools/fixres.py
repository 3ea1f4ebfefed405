#!/usr/bin/env python3
"""Rewrites the res/ folders of unpacked AARs (made for aapt2) into what Debian's aapt v1 accepts."""
import os, re, shutil, sys

root = sys.argv[1]
for dirpath, dirnames, filenames in os.walk(root):
    if os.path.basename(dirpath) == 'res':
        for d in list(dirnames):
            if re.search(r'-v3\d', d):
                shutil.rmtree(os.path.join(dirpath, d))
                dirnames.remove(d)
    for f in filenames:
        if not f.endswith('.xml') or '/res/' not in dirpath + '/':
            continue
        p = os.path.join(dirpath, f)
        s = src = open(p, encoding='utf-8').read()
        kind = os.path.basename(dirpath).split('-')[0]
        if kind == 'values':
            s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<attr\s+name="android:lStar"\s*/>', '', s)
            s = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', s)
            s = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', s)
            s = re.sub(r'<dimen\s+name="([^"]+)">([0-9.]+%)</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        else:
            s = s.replace('"@id/', '"@+id/')
        if s != src:
            open(p, 'w', encoding='utf-8').write(s)
