#!/usr/bin/env python3
"""Writes plain Android resources for the layouts and values the Java code names.

Input: the rescat.json that ../shared/ref/rescat.py makes from src/main/java. Only layouts that a built-layer class
owns are written; every view is the class the built copy looks it up as. Existing files are left alone, so a
layout that was edited by hand stays. Usage: python3 tools/genres.py rescat.json src/main/res"""
import json, os, re, struct, sys, zlib, colorsys

data = json.load(open(sys.argv[1])); RES = sys.argv[2]
OLD = re.compile(r'^com\.zs\.|\.business\.(mine|auction|photochoose|publicbusiness\.photoviewer)\.|\.business\.home\.GoodsListFragment$')
BIG = ('RecyclerView', 'RecycleView', 'ViewPager', 'WebView', 'ScrollView', 'PullToRefresh', 'FrameLayout', 'ListView', 'GridView')
FRAMEWORK = ('android.widget.', 'android.view.', 'android.webkit.')

def tag(types):
    t = [x.replace('android.support.v7.widget.', 'androidx.recyclerview.widget.')
          .replace('android.support.v4.view.', 'androidx.viewpager.widget.') for x in types if not x.startswith('com.zs.')]
    if not t:
        return 'View'
    x = t[-1] if len(t) > 1 and t[0] in ('android.view.View', 'android.widget.TextView') else t[0]
    for p in FRAMEWORK:
        if x.startswith(p):
            return x[len(p):]
    return x

def write(path, text):
    if os.path.exists(path):
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write(text)

def view(name, t, ind):
    big = any(b in t for b in BIG)
    h = '0dp" android:layout_weight="1' if big else 'wrap_content'
    extra = ''
    if t in ('Button',) or t.endswith('.Button'):
        extra = ' android:text="%s"' % name.split('_', 1)[-1].replace('_', ' ')
    if t == 'EditText':
        extra = ' android:inputType="text"'
    if t == 'LinearLayout':
        extra = ' android:orientation="vertical"'
    if 'SimpleDraweeView' in t or t == 'ImageView':
        h = '40dp'
        return '%s<%s android:id="@+id/%s" android:layout_width="40dp" android:layout_height="%s"%s />' % (ind, t, name, h, extra)
    return '%s<%s android:id="@+id/%s" android:layout_width="match_parent" android:layout_height="%s"%s />' % (ind, t, name, h, extra)

def layout(ids):
    views = sorted(ids.items())
    ptr = [n for n, t in views if 'PullToRefresh' in t]
    inner = [n for n, t in views if any(b in t for b in ('RecyclerView', 'RecycleView', 'ScrollView', 'WebView')) and 'PullToRefresh' not in t]
    lines = []
    for n, t in views:
        if ptr and inner and n == inner[0]:
            continue
        if ptr and inner and n == ptr[0]:
            lines.append('    <%s android:id="@+id/%s" android:layout_width="match_parent" android:layout_height="0dp" android:layout_weight="1">' % (t, n))
            lines.append(view(inner[0], dict(views)[inner[0]], '        ').replace('android:layout_height="0dp" android:layout_weight="1"', 'android:layout_height="match_parent"'))
            lines.append('    </%s>' % t)
        else:
            lines.append(view(n, t, '    '))
    return ('<?xml version="1.0" encoding="utf-8"?>\n'
            '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
            '    android:layout_width="match_parent" android:layout_height="match_parent" android:orientation="vertical">\n'
            + ''.join(l + '\n' for l in lines) + '</LinearLayout>\n')

written_ids = set()
for name, L in sorted(data['layouts'].items()):
    owners = [o[0] for o in L['owners']]
    if owners and all(OLD.search(o) for o in owners):
        continue
    ids = {}
    for i, v in L['ids'].items():
        copies = v.get('copies', [])
        if copies and set(copies) <= {'biz', 'zs'} and not any(
                not OLD.search(o) and '.business.' in o for o in owners):
            continue
        ids[i] = tag(v['types'])
    written_ids.update(ids)
    write(os.path.join(RES, 'layout', name + '.xml'), layout(ids))

# classes with several layouts: header-looking ids go to the header layout, the rest to the content one
for cls, g in data['group_units'].items():
    if OLD.search(cls):
        continue
    lay = dict((k, r) for k, r in g['layouts'])
    for name, role in lay.items():
        path = os.path.join(RES, 'layout', name + '.xml')
        if os.path.exists(path) and os.path.getsize(path) > 400:
            continue
        ids = {i: tag(v['types']) for i, v in g['ids'].items()
               if (role == 'header') == bool(re.match(r'(rel_header|tv_title|title_bar|img_close|iv_back)$', i))}
        written_ids.update(ids)
        if os.path.exists(path):
            os.remove(path)
        write(path, layout(ids))

counts = data['counts']
ids_extra = sorted(set(counts['id']) - written_ids)
write(os.path.join(RES, 'values', 'ids.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
      + ''.join('    <item type="id" name="%s" />\n' % i for i in ids_extra) + '</resources>\n')

def png(path, rgb, size=24):
    raw = b''.join(b'\0' + bytes(rgb) * size for _ in range(size))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    body = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    if not os.path.exists(path):
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'wb').write(body)

names = sorted(counts['mipmap'])
for k, n in enumerate(names):
    r, g, b = colorsys.hsv_to_rgb(k / len(names), 0.6, 0.85)
    png(os.path.join(RES, 'mipmap', n + '.png'), (int(r * 255), int(g * 255), int(b * 255)))
