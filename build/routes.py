"""Build step (called by resources.sh): writes ARouter's route tables (Root, Group, Providers,
Interceptors of module "app") for the @Route and @Interceptor classes among the staged sources,
as arouter-compiler would, into the generated-sources folder."""
import os, re, sys

src, out = sys.argv[1], os.path.join(sys.argv[2], 'com/alibaba/android/arouter/routes')
TYPES = {'String': 8, 'Boolean': 0, 'Int': 3, 'Long': 4, 'Double': 7, 'Float': 6}
groups, providers, interceptors = {}, [], []
for root, _, files in os.walk(src):
    for f in files:
        if not f.endswith(('.kt', '.java')):
            continue
        text = open(os.path.join(root, f), encoding='utf-8').read()
        pkg = re.search(r'^package ([\w.]+)', text, re.M).group(1)
        route = re.search(r'@Route\(path = ((?:"[^"]*"(?: \+ )?)+)(?:, extras = (\d+))?\)\s*(?:\w+ )*class (\w+)\s*:\s*(\w+)', text)
        if route:
            path = ''.join(re.findall(r'"([^"]*)"', route.group(1)))
            cls = pkg + '.' + route.group(3)
            extra = route.group(2) or '-2147483648'
            if route.group(4).endswith('Service'):
                iface = 'com.alibaba.android.arouter.facade.service.' + route.group(4)
                providers.append((iface, cls, path))
                kind = 'PROVIDER'
            else:
                kind = 'ACTIVITY'
            params = []
            for m in re.finditer(r'@Autowired(?:\(name = "(\w+)"\))?\s*(?:@JvmField\s*)?(?:lateinit\s+)?var (\w+)\s*(?::\s*(\w+))?', text):
                params.append('put("%s", %d);' % (m.group(1) or m.group(2), TYPES.get(m.group(3) or 'String', 10)))
            ptypes = 'new java.util.HashMap<String, Integer>(){{%s}}' % ' '.join(params) if params else 'null'
            group = path.split('/')[1]
            groups.setdefault(group, []).append('    atlas.put("%s", RouteMeta.build(RouteType.%s, %s.class, "%s", "%s", %s, -1, %s));'
                                                % (path, kind, cls, path, group, ptypes, extra))
        icp = re.search(r'@Interceptor\(priority = (\d+)\)\s*class (\w+)', text)
        if icp:
            interceptors.append('    interceptors.put(%s, %s.%s.class);' % (icp.group(1), pkg, icp.group(2)))

os.makedirs(out, exist_ok=True)
head = ('package com.alibaba.android.arouter.routes;\n\nimport com.alibaba.android.arouter.facade.enums.RouteType;\n'
        'import com.alibaba.android.arouter.facade.model.RouteMeta;\nimport com.alibaba.android.arouter.facade.template.*;\n'
        'import java.util.Map;\n\npublic class ARouter$$%s implements %s {\n  @Override\n  public void loadInto(%s) {\n%s\n  }\n}\n')
def write(name, iface, arg, lines):
    open(os.path.join(out, 'ARouter$$%s.java' % name), 'w').write(head % (name, iface, arg, '\n'.join(lines)))
for g, lines in groups.items():
    write('Group$$' + g, 'IRouteGroup', 'Map<String, RouteMeta> atlas', sorted(lines))
write('Root$$app', 'IRouteRoot', 'Map<String, Class<? extends IRouteGroup>> routes',
      ['    routes.put("%s", ARouter$$Group$$%s.class);' % (g, g) for g in sorted(groups)])
write('Providers$$app', 'IProviderGroup', 'Map<String, RouteMeta> providers',
      ['    providers.put("%s", RouteMeta.build(RouteType.PROVIDER, %s.class, "%s", "%s", null, -1, -2147483648));'
       % (i, c, p, p.split('/')[1]) for i, c, p in providers])
write('Interceptors$$app', 'IInterceptorGroup', 'Map<Integer, Class<? extends IInterceptor>> interceptors', interceptors)
