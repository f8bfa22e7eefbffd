-- The region database shipped as res/raw/hxmkl and copied by HmApplication.initDB.
-- Rebuild: rm -f src/main/res/raw/hxmkl && sqlite3 src/main/res/raw/hxmkl < src/main/sql/hxmkl.sql
-- One table for the ORMLite entity frame.bean.mine.RegionBean {int code, String name, int pid}
-- (ORMLite's default table name: the class name in lower case). pid 0 = province;
-- a city's pid is its province's code, an area's pid is its city's code.
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE regionbean (
    code INTEGER PRIMARY KEY,
    name VARCHAR,
    pid INTEGER
);
CREATE INDEX regionbean_pid ON regionbean (pid);
-- provinces
INSERT INTO regionbean (code, name, pid) VALUES (110000, '北京市', 0);
INSERT INTO regionbean (code, name, pid) VALUES (310000, '上海市', 0);
INSERT INTO regionbean (code, name, pid) VALUES (330000, '浙江省', 0);
INSERT INTO regionbean (code, name, pid) VALUES (440000, '广东省', 0);
-- cities
INSERT INTO regionbean (code, name, pid) VALUES (110100, '北京市', 110000);
INSERT INTO regionbean (code, name, pid) VALUES (310100, '上海市', 310000);
INSERT INTO regionbean (code, name, pid) VALUES (330100, '杭州市', 330000);
INSERT INTO regionbean (code, name, pid) VALUES (330200, '宁波市', 330000);
INSERT INTO regionbean (code, name, pid) VALUES (440100, '广州市', 440000);
INSERT INTO regionbean (code, name, pid) VALUES (440300, '深圳市', 440000);
-- areas
INSERT INTO regionbean (code, name, pid) VALUES (110101, '东城区', 110100);
INSERT INTO regionbean (code, name, pid) VALUES (110105, '朝阳区', 110100);
INSERT INTO regionbean (code, name, pid) VALUES (310101, '黄浦区', 310100);
INSERT INTO regionbean (code, name, pid) VALUES (310104, '徐汇区', 310100);
INSERT INTO regionbean (code, name, pid) VALUES (330102, '上城区', 330100);
INSERT INTO regionbean (code, name, pid) VALUES (330106, '西湖区', 330100);
INSERT INTO regionbean (code, name, pid) VALUES (330203, '海曙区', 330200);
INSERT INTO regionbean (code, name, pid) VALUES (440104, '越秀区', 440100);
INSERT INTO regionbean (code, name, pid) VALUES (440106, '天河区', 440100);
INSERT INTO regionbean (code, name, pid) VALUES (440304, '福田区', 440300);
INSERT INTO regionbean (code, name, pid) VALUES (440305, '南山区', 440300);
